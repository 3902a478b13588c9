/*
 * Open request with no fields, sent from client to server. Only its type id carries meaning. The
 * unit codec writes no bytes and always decodes to the one instance it was given.
 */
package com.fenbevio.kubejs_recipes_create.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenMenuPayload() implements CustomPacketPayload {
    public static final Type<OpenMenuPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("kubejs_recipes_create", "open_menu"));
    public static final StreamCodec<ByteBuf, OpenMenuPayload> CODEC = StreamCodec.unit(new OpenMenuPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
