// Stand-in for the one provider of services.ServiceFactory that ThreadFrameAdapter.loadProviders
// hands out.
package platform

import services.ServiceFactory

class PlatformServiceFactory : ServiceFactory
