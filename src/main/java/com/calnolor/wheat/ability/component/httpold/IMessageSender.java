/*
 * Sends an event and returns its response; PooledAccessor calls it on a pool thread and treats
 * null as error -2.
 */
package com.calnolor.wheat.ability.component.httpold;

import java.io.IOException;

/**
 *
 * 用于Http请求消息发送*/
public interface IMessageSender<E extends InnerEvent, R extends InnerResponse> {

	R send(E event) throws IOException;
}
