<#import "/zmlAttributes.ftl" as zml><widgets<@zml.attrs params/><#if params.widgetConfig??> widgetConfig="${params.widgetConfig?string?xml}"</#if>/>
