<#import "/zmlAttributes.ftl" as zml><viewer<@zml.attrs params/>/>
