<#import "/zmlAttributes.ftl" as zml><dspzml<@zml.attrs map=params skip=["content"]/> config="${(params.config!"{}")?string?xml}"/>
