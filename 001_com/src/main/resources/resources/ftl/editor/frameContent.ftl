<#import "/zmlAttributes.ftl" as zml><uiblock<@zml.attrs params/>/>
