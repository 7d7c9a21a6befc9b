<#import "/zmlAttributes.ftl" as zml><embed<@zml.attrs .data_model/><#if config?? && config.has("html")> content="${config.getString("html")?xml}"</#if>/>
