/*
 * Round-trips a DomainProto.Session that uses every value kind through protobuf bytes and checks
 * that nothing is lost.
 */
package com.brirevan.dataservice.api.domain;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

public class DomainProtoTest {

    @Test
    public void sessionSurvivesSerialization() throws Exception {
        DomainProto.Session session = DomainProto.Session.newBuilder()
                .setId("s-1")
                .setSessionType(3)
                .setSessionSource("watch")
                .setStartTimeAtMillis(1000L)
                .setEndTimeAtMillis(2000L)
                .putValue(1, DomainProto.Value.newBuilder().setIntVal(42).build())
                .putValue(2, DomainProto.Value.newBuilder().setStringVal("steps").build())
                .putValue(3, DomainProto.Value.newBuilder()
                        .setByteArrayVal(ByteString.copyFrom(new byte[]{1, 2})).build())
                .build();

        // Serializing and parsing again exercises the wire encoding, including the map of values.
        DomainProto.Session parsed = DomainProto.Session.parseFrom(session.toByteArray());

        // Message equality covers every field and map entry; the checks below only spot-check
        // single fields.
        assertEquals(session, parsed);
        assertEquals("s-1", parsed.getId());
        assertEquals(2000L, parsed.getEndTimeAtMillis());
        assertEquals(42, parsed.getValueOrThrow(1).getIntVal());
        assertEquals("steps", parsed.getValueOrThrow(2).getStringVal());
        // The byte value is checked by which oneof case is set, not by its contents.
        assertEquals(DomainProto.Value.ValueCase.BYTEARRAYVAL, parsed.getValueOrThrow(3).getValueCase());
    }
}
