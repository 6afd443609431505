// The short example of the library parts. Run after the build:
//   java -cp target/program.jar example/Example.java
public class Example {
    public static void main(String[] args) throws Exception {
    }
}
