<#import "/zmlAttributes.ftl" as zml><#if (eltype!"") == "uiblock"><uiblock<@zml.attrs .data_model/>/><#else><widgets<@zml.attrs .data_model/>/></#if>
