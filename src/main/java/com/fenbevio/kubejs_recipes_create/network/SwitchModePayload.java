/*
 * Client-to-server packet carrying a single int mode, encoded as a VarInt. The composite codec
 * writes it through the mode() accessor and rebuilds the record with the canonical constructor.
 * For example, mode 1 takes one byte, while any negative value takes five.
 */
package com.fenbevio.kubejs_recipes_create.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SwitchModePayload(int mode) implements CustomPacketPayload {
    public static final Type<SwitchModePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("kubejs_recipes_create", "switch_mode"));
    public static final StreamCodec<ByteBuf, SwitchModePayload> CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, SwitchModePayload::mode,
        SwitchModePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
