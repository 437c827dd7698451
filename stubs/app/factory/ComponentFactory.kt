// Stand-ins for a component runtime's factory types (Firebase components, internal): create() builds an entry.
package app.factory

interface ComponentFactory { fun create(): Any }
