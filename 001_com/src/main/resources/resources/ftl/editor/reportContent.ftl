<#import "/zmlAttributes.ftl" as zml><report<@zml.attrs params/>/>
