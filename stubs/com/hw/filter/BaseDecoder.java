// Stand-in for the hardware-filter SDK's decoder base (com.hw.filter.BaseDecoder); the decoders
// (DecodeDemo, DecodeFormal) do their work on MediaCodec themselves.
package com.hw.filter;

public abstract class BaseDecoder {
}
