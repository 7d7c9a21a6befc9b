package com.zoho.dashboard.element;

import com.zoho.dashboard.proxy.SearchProxy;

/**
 * <HTML>
 * <BODY>
 * <P>
 * SDP based components that has to be implemented for Search Element are added here.
 * </P>
 * </BODY>
 * </HTML>
 *
 * @see com.zoho.dashboard.proxy.SearchProxy
 */
public class SearchElementSDPImpl implements SearchProxy
{
    
}
