package app.product;

import java.io.Serializable;

public class DocumentInfo implements Serializable {
}
