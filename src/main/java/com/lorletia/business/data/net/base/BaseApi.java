/*
 * Gives each API subclass a config field holding the HttpRequestSender singleton that was current
 * when the object was built.
 */
package com.lorletia.business.data.net.base;

import com.lorletia.business.data.net.config.HttpRequestSender;
import com.lorletia.business.data.net.config.RequestSender;

public class BaseApi {

    protected RequestSender config = HttpRequestSender.getInstance();

}
