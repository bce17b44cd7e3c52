package unnamed;

import java.util.Vector;

public final class JsonArray
{
  public JsonArray()
  {
  }

  public JsonArray(JsonReader source)     
    throws JsonException
  {
    this();

    source.nextClean();
    if (source.nextClean() == ']')
    {
      return;
    }
    source.back();

    for (;;)
    {
      if (source.nextClean() == ',')
      {
        source.back();
        items.addElement(null);
      }
      else
      {
        source.back();
        items.addElement(source.nextValue());
      }

      switch (source.nextClean())
      {
        case ',':
        case ';':
          if (source.nextClean() == ']')
          {
            return;
          }
          source.back();
          break;
        case ']':
          return;
        default:
          throw source.syntaxError("Expected a ',' or ']'");
      }
    }
  }

  private String join(String separator)
    throws JsonException
  {
    int     length = items.size();
    StringBuffer  sb = new StringBuffer();

    for (int i = 0; i < length; i += 1)
    {
      if (i > 0)
      {
        sb.append(separator);
      }
      sb.append(JsonEncoder.valueToString(items.elementAt(i)));
    }
    return sb.toString();
  }

  /**
   * Make a JSON text of this JsonArray. For compactness, no
   * unnecessary whitespace is added. If it is not possible to
   * produce a syntactically correct JSON text then null will be
   * returned instead.
   * <p>
   *
   * @return a printable, displayable, transmittable
   *  representation of the array.
   */
  public final String toString()
  {
    try
    {
      return '[' + join(",") + ']';
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private Vector  	items = new Vector();
}
