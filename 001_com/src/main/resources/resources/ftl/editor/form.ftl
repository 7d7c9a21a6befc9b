<#import "/zmlAttributes.ftl" as zml><form<@zml.attrs .data_model/>/>
