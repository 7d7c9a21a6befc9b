<#import "/zmlAttributes.ftl" as zml><list<@zml.attrs .data_model/>/>
