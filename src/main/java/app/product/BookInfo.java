package app.product;

import java.io.Serializable;

public class BookInfo implements Serializable {
}
