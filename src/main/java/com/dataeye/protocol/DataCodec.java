package com.dataeye.protocol;

/**
 * The storage encoding of the event store's rows: each char's low bits are flipped, so the same
 * call encodes and decodes.
 */
public class DataCodec
{
  /**
   * XOR with 0x1F flips the low five bits, so applying it twice gives the text back. For example
   * 'a' (0x61) becomes 0x7E '~'.
   */
  public static String convert(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (chars[i] ^ 0x1F);
    return new String(chars);
  }
}
