<#-- View of PageTemplatesEdit.getTemplate: the tile of templateName with its header, footer and
     background colour (each left out when the action gives none), and its text and image ids. -->
<div class="tile" data-template="${templateName!}"<#if action.bgColor??> style="background-color:${action.bgColor}"</#if>>
<#if action.header??>  <div class="tileHeader">${action.header}</div>
</#if>  <div class="tileText" id="${action.textId}"></div>
  <img class="tileImage" id="${action.imageId}"/>
<#if action.footer??>  <div class="tileFooter">${action.footer}</div>
</#if></div>
