<#-- View of PageTemplatesEdit.getFieldsTemplate: the placeholders fld_1..fld_10 and the styles it
     pushes on the value stack. -->
<div class="fieldsTemplate" style="${style1}">
<#list 1..10 as i>
  <div class="fieldRow" style="${style2}"><span class="fieldLabel" style="${labelstyle}">${i}</span><span class="fieldValue" style="${valuestyle}${style3}">${.vars["fld_" + i]}</span></div>
</#list>
</div>
