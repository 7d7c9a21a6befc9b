<#import "/zmlAttributes.ftl" as zml><uiblock<@zml.attrs .data_model/>/>
