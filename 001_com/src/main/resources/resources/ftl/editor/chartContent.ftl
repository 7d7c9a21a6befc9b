<#import "/zmlAttributes.ftl" as zml><chart<@zml.attrs params/>/>
