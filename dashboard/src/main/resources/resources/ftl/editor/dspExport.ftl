<#import "/zmlAttributes.ftl" as zml><dsp<@zml.attrs map=.data_model skip=["content"]/> config="${(config!"{}")?string?xml}">
<![CDATA[${(content!"")?xml}]]>
</dsp>