<#-- View of PageEdit.getControl: the page values bound from the request. -->
<div class="pageControl" data-scope="${scopeId!}" data-page="${pageId!}" data-service="${serviceName!}"></div>
