package app.product;

import java.io.Serializable;

public class SpecInfo implements Serializable {
}
