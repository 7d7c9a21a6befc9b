<#import "/zmlAttributes.ftl" as zml><viewer<@zml.attrs .data_model/> config="${(configJson!"{}")?string?xml}"/>
