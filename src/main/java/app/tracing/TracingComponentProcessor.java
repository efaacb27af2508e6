/*
 * Rebuilds a registrar's component list so that creating each named component runs inside a
 * FirebaseTrace section labelled with its name. Unnamed components pass through unchanged, and the
 * list keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentRegistrarProcessor {

	private static Object traceFactory(String debugName, Component dependency,
			ComponentContainer container) {
		// The finally block pops even when the factory throws, so every push gets a pop.
		try {
			FirebaseTrace.pushTrace(debugName);
			return dependency.getFactory().create(container);
		} finally {
			FirebaseTrace.popTrace();
		}
	}

	@Override
	public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
		List<Component<?>> dependencies = new ArrayList<>();
		for (Component d : registrar.getComponents()) {
			String debugName = d.getName();
			if (debugName != null) {
				// For every dependency that has a name, we wrap its factory in
				// another that wraps the traces around it.
				Component component = d;
				d = d.withFactory(
						container -> traceFactory(debugName, component, container));
			}
			dependencies.add(d);
		}
		return dependencies;
	}
}
