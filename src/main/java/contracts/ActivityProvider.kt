package contracts

// Hands the tab bar its activity; MainActivity's MediaActionHandler is the one kind, read back by a cast.
interface ActivityProvider
