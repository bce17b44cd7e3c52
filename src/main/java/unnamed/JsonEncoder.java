package unnamed;

public final class JsonEncoder
{
  /**
   * Make the JSON text of a value: null, a String, a number, a
   * Boolean or a JsonArray.
   *
   * @exception JsonException if the value is a number that is not finite.
   */
  public static String valueToString(Object value)
    throws JsonException
  {
    if (value == null)
    {
      return "null";
    }
    if (value instanceof String)
    {
      return quote((String) value);
    }
    if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite()))
    {
      throw new JsonException("JSON does not allow non-finite numbers");
    }
    return value.toString();
  }

  private static String quote(String string)
  {
    StringBuffer  sb = new StringBuffer("\"");

    for (int i = 0; i < string.length(); i += 1)
    {
      char c = string.charAt(i);
      int  escape = "\"\\\b\f\n\r\t".indexOf(c);

      if (escape >= 0)
      {
        sb.append('\\').append("\"\\bfnrt".charAt(escape));
      }
      else if (c < ' ')
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.append('"').toString();
  }
}
