<error id="${(id!"")?xml}" eltype="${(eltype!"")?xml}" message="<#if errorMsg??>${errorMsg?string?xml}<#else><@translate key="page.element.error" type="live" encode="htmlattr"/></#if>"/>
