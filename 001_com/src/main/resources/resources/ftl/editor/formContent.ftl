<#import "/zmlAttributes.ftl" as zml><form<@zml.attrs params/>/>
