<#import "/zmlAttributes.ftl" as zml><embed<@zml.attrs .data_model/> config="${(config!"{}")?string?xml}"/>
