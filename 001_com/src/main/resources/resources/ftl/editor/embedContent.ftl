<#import "/zmlAttributes.ftl" as zml><embed<@zml.attrs params/>/>
