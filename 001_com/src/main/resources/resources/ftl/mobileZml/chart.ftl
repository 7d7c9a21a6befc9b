<#import "/zmlAttributes.ftl" as zml><chart<@zml.attrs .data_model/> config="${(configJson!"{}")?string?xml}"/>
