/*
 * Converts an inner event to an outbound form OE and a raw reply OR to an inner response, and
 * checks responses.
 */
package com.calnolor.wheat.ability.component.httpold;

import java.io.IOException;

/*
  消息转换器
 */

public interface IMessageConverter<E extends InnerEvent, R extends InnerResponse, OE, OR> {

	void checkResp(E event, R response);

	OE convertEvent(E event) throws IOException;

	R convertResp(OR res) throws IOException;

}
