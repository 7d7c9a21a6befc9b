<#import "/zmlAttributes.ftl" as zml><search<@zml.attrs params/>><#if searchBar??><searchbar<@zml.attrs searchBar/>/></#if><#if searchBtn??><searchbutton<@zml.attrs searchBtn/>/></#if></search>
