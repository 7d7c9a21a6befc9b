<#import "/zmlAttributes.ftl" as zml><gauge<@zml.attrs .data_model/> config="${(configJson!"{}")?string?xml}"/>
