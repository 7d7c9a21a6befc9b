<#-- View of PageTemplatesEdit.getControl: a text and an image control with new ids. -->
<div class="tileControl" data-control="${controlName!}" data-type="${type}">
  <div class="tileText" id="${action.textId}"></div>
  <img class="tileImage" id="${action.imageId}"/>
</div>
