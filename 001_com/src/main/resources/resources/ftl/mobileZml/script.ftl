<#import "/zmlAttributes.ftl" as zml><dsp<@zml.attrs map=.data_model skip=["content", "zmlValue"]/>><![CDATA[${(zmlValue!"")?replace("]]>", "]]]]><![CDATA[>")}]]></dsp>
