<#import "/zmlAttributes.ftl" as zml><report<@zml.attrs .data_model/> config="${(configJson!"{}")?string?xml}"/>
