/*
 * The library's example start: loads the settings from arc/, connects, prints each result that
 * TerminalFunModule hands its observers, and sends each typed command (one a line, in the form
 * that TerminalFunction.init reads, e.g. "查询一类数据：终端日历时钟 02") to SoftParameter's
 * TER_TERMINAL.
 *
 *   java -cp "target/classes:target/lib/*" example/Example.java
 */
import com.bradenia.comm.TerminalFunModule;
import com.bradenia.entity.TerminalFunction;
import com.bradenia.json.SoftParameter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Example {
	public static void main(String[] args) throws Exception {
		SoftParameter param = SoftParameter.getInstance();
		if (!param.connneTerminal(Example.class.getName()))
			System.exit(1);
		TerminalFunModule module = TerminalFunModule.getInstance();
		module.addObserver((o, arg) -> {
			TerminalFunction tf = (TerminalFunction) arg;
			System.out.println("结果：" + tf.getShowResult(tf.getProtocol()));
		});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty())
				continue;
			TerminalFunction tf = new TerminalFunction();
			tf.init(line.trim());
			tf.setTerminalCode(param.getTER_TERMINAL());
			module.start(tf);
		}
		System.exit(0);
	}
}
