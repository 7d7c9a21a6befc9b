<#import "/zmlAttributes.ftl" as zml><dspzml<@zml.attrs map=.data_model skip=["content"]/> config="${(config!"{}")?string?xml}">
<![CDATA[${(content!"")?xml}]]>
</dspzml>