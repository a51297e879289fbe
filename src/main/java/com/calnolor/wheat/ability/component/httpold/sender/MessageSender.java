/*
 * Base for senders that holds one converter, fixed at construction; subclasses fetch it through
 * getMessageConvertor to translate between events, responses and the transport's request and
 * response types.
 */
package com.calnolor.wheat.ability.component.httpold.sender;

import com.calnolor.wheat.ability.component.httpold.IMessageConverter;
import com.calnolor.wheat.ability.component.httpold.IMessageSender;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;
import com.calnolor.wheat.ability.component.httpold.InnerResponse;

public abstract class MessageSender<E extends InnerEvent, R extends InnerResponse,
		Req, Resp> implements IMessageSender {
	private final IMessageConverter<E, R, Req, Resp> converter;

	public MessageSender(IMessageConverter<E, R, Req, Resp> converter) {
		this.converter = converter;
	}

	public IMessageConverter<E, R, Req, Resp> getMessageConvertor() {
		return converter;
	}
}
