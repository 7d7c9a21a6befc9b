<#import "/zmlAttributes.ftl" as zml><dsp<@zml.attrs map=params skip=["content"]/> config="${(params.config!"{}")?string?xml}"/>
