<error id="${(id!"")?xml}" eltype="${(eltype!"")?xml}" message="<#if errorMsg??>${errorMsg?string?xml}<#else><@translate key="page.snippet.error" type="live" encode="htmlattr"/></#if>"/>
