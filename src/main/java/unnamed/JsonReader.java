package unnamed;

public final class JsonReader
{
  public JsonReader(String text)
  {
    this.text = text;
  }

  /**
   * Get the next character, 0 past the end of the text.
   */
  private char next()
  {
    char c = index < text.length() ? text.charAt(index) : 0;
    index += 1;
    return c;
  }

  /**
   * Get the next character that is not whitespace, 0 at the end of the text.
   */
  public char nextClean()
  {
    for (;;)
    {
      char c = next();
      if (c == 0 || c > ' ')
      {
        return c;
      }
    }
  }

  /**
   * Step back one character.
   */
  public void back()
  {
    index -= 1;
  }

  /**
   * Get the next value: a String, a JsonArray, a Boolean, null,
   * an Integer, a Long or a Double.
   */
  public Object nextValue()
    throws JsonException
  {
    char c = nextClean();

    if (c == '"' || c == '\'')
    {
      return nextString(c);
    }
    if (c == '[')
    {
      back();
      return new JsonArray(this);
    }

    StringBuffer  sb = new StringBuffer();
    while (c > ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0)
    {
      sb.append(c);
      c = next();
    }
    back();

    String  s = sb.toString();
    if (s.equals("true"))
    {
      return Boolean.TRUE;
    }
    if (s.equals("false"))
    {
      return Boolean.FALSE;
    }
    if (s.equals("null"))
    {
      return null;
    }
    try
    {
      if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
      {
        long n = Long.parseLong(s);
        return n == (int) n ? (Object) new Integer((int) n) : new Long(n);
      }
      return new Double(Double.parseDouble(s));
    }
    catch (NumberFormatException e)
    {
      throw syntaxError(s.length() == 0 ? "Missing value" : "Bad value " + s);
    }
  }

  private String nextString(char quote)
    throws JsonException
  {
    StringBuffer  sb = new StringBuffer();

    for (;;)
    {
      char c = next();
      if (c == quote)
      {
        return sb.toString();
      }
      if (c == 0 || c == '\n' || c == '\r')
      {
        throw syntaxError("Unterminated string");
      }
      if (c == '\\')
      {
        c = next();
        int escape = "bfnrt\"\\/".indexOf(c);
        if (c == 'u' && index + 4 <= text.length())
        {
          try
          {
            c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
            index += 4;
          }
          catch (NumberFormatException e)
          {
            throw syntaxError("Illegal escape");
          }
        }
        else if (escape >= 0)
        {
          c = "\b\f\n\r\t\"\\/".charAt(escape);
        }
        else
        {
          throw syntaxError("Illegal escape");
        }
      }
      sb.append(c);
    }
  }

  /**
   * Make a JsonException that names where in the text it happened.
   */
  public JsonException syntaxError(String message)
  {
    return new JsonException(message + " at character " + index);
  }

  private String  text;
  private int     index;
}
