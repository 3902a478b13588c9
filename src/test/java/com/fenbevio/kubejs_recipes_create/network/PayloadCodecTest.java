/*
 * Round-trips SwitchModePayload and OpenMenuPayload through one RegistryFriendlyByteBuf, checking
 * their bytes on the wire and that decoding gives equal values.
 */
package com.fenbevio.kubejs_recipes_create.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {

    @Test
    void payloadsComeBackEqualThroughABuffer() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        SwitchModePayload.CODEC.encode(buf, new SwitchModePayload(41));
        OpenMenuPayload.CODEC.encode(buf, new OpenMenuPayload());
        // 41 fits in one VarInt byte, and the open payload writes none.
        assertEquals(1, buf.readableBytes());
        assertEquals(new SwitchModePayload(41), SwitchModePayload.CODEC.decode(buf));
        assertEquals(new OpenMenuPayload(), OpenMenuPayload.CODEC.decode(buf));

        // 300 needs two VarInt bytes, as each carries seven bits; the first round was read out, so
        // only these two remain.
        SwitchModePayload.CODEC.encode(buf, new SwitchModePayload(300));
        assertEquals(2, buf.readableBytes());
        assertEquals(300, SwitchModePayload.CODEC.decode(buf).mode());
    }
}
