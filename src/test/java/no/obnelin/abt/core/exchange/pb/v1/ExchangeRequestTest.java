/*
 * Builds an ExchangeRequest with each kind of field the token exchange uses: a binary token id, a
 * device timestamp, a nested device report, an action and a nonce. It then serialises the message
 * and parses it back with the generated parser. Equality of the whole message, plus spot checks on
 * the id case and nested values, shows that nothing is lost.
 */
package no.obnelin.abt.core.exchange.pb.v1;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import org.junit.Test;

import java.util.Collections;

import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoType;
import uk.org.talvefen.www.talvefen.TokenAction;

public class ExchangeRequestTest {

	@Test
	public void survivesARoundTripThroughItsParser() throws Exception {
		DeviceReport report = DeviceReport.newBuilder()
				.addAllDeviceInfo(Collections.singletonList(DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_MODEL_ID).setValue("Pixel").build()))
				.addAllDeviceStatuses(Collections.singletonList(DeviceStatus.DEVICE_STATUS_NFC_ENABLED))
				.build();
		ExchangeRequest request = ExchangeRequest.newBuilder()
				.setTokenIdBinary(ByteString.copyFromUtf8("token-1"))
				.setDeviceTimestamp(Timestamp.newBuilder().setSeconds(1700000000L).setNanos(5).build())
				.setDeviceDetails(report)
				.addActions(TokenAction.TOKEN_ACTION_TICKET_INSPECTION)
				.addReceivedNonces(ByteString.copyFrom(new byte[] {1, 2, 3}))
				.build();

		// Parsing with parser() rather than the static parseFrom exercises the parser object
		// directly.
		ExchangeRequest parsed = ExchangeRequest.parser().parseFrom(request.toByteArray());

		assertEquals(request, parsed);
		// The id is set through its binary variant, so the parsed id case must be TOKEN_ID_BINARY,
		// not another variant.
		assertEquals(ExchangeRequest.IdCase.TOKEN_ID_BINARY, parsed.getIdCase());
		assertEquals(1700000000L, parsed.getDeviceTimestamp().getSeconds());
		assertEquals("Pixel", parsed.getDeviceDetails().getDeviceInfo(0).getValue());
		assertEquals(TokenAction.TOKEN_ACTION_TICKET_INSPECTION, parsed.getActions(0));
	}
}
