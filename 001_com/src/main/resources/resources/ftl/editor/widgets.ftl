<#import "/zmlAttributes.ftl" as zml><widgets<@zml.attrs map=.data_model skip=["name", "config"]/> name="${name!}"<#if widgetConfig??> widgetConfig="${widgetConfig?string?xml}"</#if>/>
