package zalritro;

/**
 * The user bean UserBeanTest puts in a JAR: a Component with a String text property.
 */
public class TestBean extends javax.swing.JLabel {
}
